/*
 * Maps the Cmd and Status elements under a Function root, which the response classes extending it
 * inherit.
 */
package com.lanlevan.sp.m.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class BaseEntiy {
    @Element(name = "Cmd")
    public int AppCmd;
    @Element(name = "Status")
    public int AppStatus;
}
