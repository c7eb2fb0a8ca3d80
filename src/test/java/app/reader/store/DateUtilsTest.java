package app.reader.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilsTest {

    // A book counts as updated only when the server's time is strictly later than the stored one.
    @Test
    public void onlyAStrictlyLaterTimeCountsAsUpdated() {
        assertTrue(DateUtils.isAfter("2024-03-01 10:00:00", "2024-03-01 10:00:01"));
        assertFalse(DateUtils.isAfter("2024-03-01 10:00:00", "2024-03-01 10:00:00"));
        assertFalse(DateUtils.isAfter("2024-03-02 10:00:00", "2024-03-01 10:00:00"));
        assertFalse(DateUtils.isAfter("", "2024-03-01 10:00:00"));
    }
}
