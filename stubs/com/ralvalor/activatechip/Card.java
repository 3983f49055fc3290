package com.ralvalor.activatechip;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the security chip's driver (a device): one chip per handle, kept in memory.
 */
public class Card {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Long, String> randoms = new HashMap<>();
    private static final Set<Long> activated = new HashSet<>();

    public int checkDevState(long handle) {
        return activated.contains(handle) ? 0 : 1;
    }

    public String getCardId(long handle) {
        return handle > 0 ? String.format("CARD%012d", handle) : null;
    }

    public String getRandom(long handle) {
        String random = String.format("%032x", new BigInteger(128, RANDOM));
        randoms.put(handle, random);
        return random;
    }

    // activates only with the info that the server derives from this card id and the last random
    public int activeDev(long handle, String info) {
        String random = randoms.get(handle);
        if (random == null || !ActivationServer.info(getCardId(handle), random).equals(info))
            return 1;
        activated.add(handle);
        return 0;
    }
}
