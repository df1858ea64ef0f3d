/*
 * Checks that a LicenseValidator built from one fixed string answers null to every query type in
 * the list, including a plain Object, and that its static labelText stays the empty string.
 */
package com.json.stream.mapper;

import org.junit.jupiter.api.Test;

import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class LicenseValidatorTest {

    @Test
    void answersUnlicensedForEveryQueryWithoutAValidSignedLicence() {
        LicenseValidator validator = new LicenseValidator("L1-e30=-c2ln-Y2VydA==");
        Date now = new Date();
        List<Object> queries = List.of(new RawQuery(), new ActiveQuery(), new IdQuery(), new HolderQuery(),
                new TypeQuery(), new ProductQuery(), new EditionQuery(), new FlagQuery(), new VersionQuery(),
                new Key(), new SwitchQuery(), new PrefixQuery(), new CountQuery(), new DateKey("AA"),
                new DateKey2("AA"), new DateQuery("AA"), new OffsetDateQuery("AA", 3), new ConvertedQuery("AA"),
                new PeriodCheck("AA", now, now, true), new Check("AA", "Product", now), new Object());
        for (Object query : queries) {
            // The query's simple class name is the failure message, so a failing case names the
            // query that got a non-null answer.
            assertNull(validator.resolve(query), query.getClass().getSimpleName());
        }
        assertEquals("", LicenseValidator.labelText);
    }
}
