/*
 * Round-trips a LookforHotParent holding one HeatBook through Java serialization in memory.
 * writeObject fails unless both classes and the list they sit in can be serialized.
 */
package com.valvaza.maintext.serverconnect.connectbean.lookfor;

import static org.junit.Assert.assertEquals;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

public class LookforHotParentTest {

    // The search page's hot books serialize with their entries, as in a bundle.
    @Test
    public void hotBooksSerializeWithTheirEntries() throws Exception {
        HeatBook book = new HeatBook();
        book._id = "bk1001";
        book.dolhinBkName = "青云剑歌";
        LookforHotParent hot = new LookforHotParent();
        hot.data = Collections.singletonList(book);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources flushes its buffer before the bytes are read
        // back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(hot);
        }
        LookforHotParent read = (LookforHotParent) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // Reading the entry's name shows that the list's elements came back, not only the parent.
        assertEquals("青云剑歌", read.data.get(0).dolhinBkName);
    }
}
