package com.x.C.date;

import org.junit.jupiter.api.Test;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DateCodeTest {

    @Test
    void parseDateKeyStopsAtTheWithheldDatePattern() {
        // the date pattern is a withheld string: the date formats to "" and reading that as a number fails
        assertEquals(86, DateCode.getCounter());
        assertThrows(NumberFormatException.class, () -> DateCode.parseDateKey(new Date(0), 0L));
        assertEquals(86, DateCode.getCounter());
    }
}
