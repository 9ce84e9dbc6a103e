/*
 * Adds a Value element to the Cmd/Status response and keeps it as text, without parsing it as a
 * number.
 */
package com.lanlevan.sp.m.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class IntValueEntiy extends BaseEntiy{
    @Element(name = "Value")
    public String Value;
}
