/*
 * Maps a response whose repeated Cmd and Status elements form two parallel integer lists, then
 * pairs them by position.
 */
package com.lanlevan.sp.m.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class SettingListEntiy {
    @ElementList(entry = "Cmd", inline = true)
    private List<Integer> Cmd;
    @ElementList(entry = "Status", inline = true)
    private List<Integer> Status;


    public Map<Integer, Integer> getSettingState() {
        Map<Integer, Integer> intIntegerMap = new HashMap<>();
        // Status must hold at least as many entries as Cmd. A repeated Cmd keeps the Status from
        // its last occurrence.
        for (int i = 0; i < Cmd.size(); i++) {
            intIntegerMap.put(Cmd.get(i), Status.get(i));
        }
        return intIntegerMap;
    }
}
