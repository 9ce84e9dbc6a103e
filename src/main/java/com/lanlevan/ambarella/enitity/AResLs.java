/*
 * Wraps a directory listing kept as a list of string maps and can merge it into one map.
 */
package com.lanlevan.ambarella.enitity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AResLs extends AResBase {

    public ArrayList<Map<String,String>> listing;

    public ArrayList<Map<String, String>> getListing() {
        return listing;
    }

    /**
     * Copies every entry of every listing map into one new HashMap. A key that appears twice keeps
     * its later value, and a null listing gives null instead of an empty map.
     */
    public Map<String,String> getFiles(){
        Map<String,String> map = null;
        if(null!=listing){
            map = new HashMap<String,String>();
            for(Map<String,String> file:listing){
                for(String key:file.keySet()){
                    map.put(key,file.get(key));
                }
            }

        }
        return map;
    }

}
