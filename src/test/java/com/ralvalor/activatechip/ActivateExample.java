package com.ralvalor.activatechip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Example of the host's part: activates the chips that -Dhandles lists against -Durl, printing each code.
@RunWith(RobolectricTestRunner.class)
public class ActivateExample {
    @Test
    public void activateHandles() {
        String url = System.getProperty("url");
        // -Dhandles must be set and hold comma-separated longs with no spaces.
        for (String handle : System.getProperty("handles").split(",")) {
            // Chips are handled one at a time, and an unparsable handle stops the rest.
            int code = new ActivateChip().activateChip(RuntimeEnvironment.getApplication(), Long.parseLong(handle), url);
            System.out.println("handle " + handle + ": " + code);
        }
    }
}
