/*
 * Extends the Cmd/Status response with a required String element, read into value.
 */
package com.lanlevan.sp.m.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class StringValueEntity extends BaseEntiy  {
    @Element(name = "String")
    public String value;
}
