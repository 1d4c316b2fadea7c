package com.daltevel.mmcarsdb.util;

import static org.junit.Assert.assertEquals;

import java.security.SignatureException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request signing that every MMCarsDBService call goes through. */
@RunWith(RobolectricTestRunner.class)
public class ApiSecurityTest {

    @Test
    public void contentMd5IsBase64OfTheBodyDigest() {
        // RFC 1321 test vectors, in Base64 as the Content-MD5 header carries them
        assertEquals("1B2M2Y8AsgTpgAmY7PhCfg==", ApiSecurity.computeMD5Hash(""));
        assertEquals("kAFQmDzST7DWlj99KOF/cg==", ApiSecurity.computeMD5Hash("abc"));
    }

    @Test
    public void signatureIsBase64HmacSha1OfTheCanonicalString() throws Exception {
        // RFC 2202 test case 2
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=",
                ApiSecurity.hmacDigest1("what do ya want for nothing?", "Jefe"));
    }

    @Test(expected = SignatureException.class)
    public void signingWithoutAKeyFails() throws Exception {
        ApiSecurity.hmacDigest1("GET,application/json,,/v2/x,date", null);
    }
}
