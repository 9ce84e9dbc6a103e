package com.lanlevan.ambarella;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The socket client reads one reply until it holds one whole JSON object. */
public class MessageFramerTest {

    private final MessageFramer framer = new MessageFramer();

    @Test
    public void nestedObjectsAndBracesInStringsDoNotEndTheObject() {
        // Holds a } inside a string and an escaped quote followed by { inside a string. Neither
        // may change the nesting depth.
        String listing = "{\"rval\":0,\"msg_id\":1282,\"listing\":[{\"a}.jpg\":\"x\\\"{\"}]";
        // An empty read is never a whole object.
        assertFalse(framer.isComplete(""));
        assertFalse(framer.isComplete(listing));
        assertTrue(framer.isComplete(listing + "}"));
    }
}
