/*
 * Checks that Digests.digest returns the lowercase hex MD5 of its text, for a short input and an
 * empty one.
 */
package com.lanlevan.module.libs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigestsTest {

    @Test
    public void digestIsMd5Hex() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Digests.digest("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Digests.digest(""));
    }
}
