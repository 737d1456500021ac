/*
 * Groups small independent helpers that share no state: methods returning a new Date for the
 * current time, methods that always end by throwing a RuntimeException around a checked Exception,
 * static methods printing Hello, methods comparing later clock readings with an earlier one, and
 * loops that count to ten and return nothing.
 */
package com.beltetor;

import java.util.Date;

public class MixedChecks {
    Date dateSnapshot() {
        return new Date();
    }

    void throwTrial() {
        // The checked Exception is caught at once and rethrown as a RuntimeException with it as
        // the cause, so every call throws and callers need no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception x) {
            throw new RuntimeException(x);
        }
    }

    Date dateSecond() {
        return new Date();
    }

    Date dateThird() {
        return new Date();
    }

    Date dateFourth() {
        return new Date();
    }

    Date dateFifth() {
        return new Date();
    }

    Date dateSixth() {
        return new Date();
    }

    Date dateSeventh() {
        return new Date();
    }

    public static void sayHi(String[] world) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] v) {
        System.out.println("Hello");
    }

    void throwProbe() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    Date dateAnchor() {
        return new Date();
    }

    void reportClockStatus() {
        // Each test below reads the clock again, so the two tests use two different readings; e.g.
        // holder 1000, then 1000 (not less) and 1001 (not equal) prints the forward message.
        long holder = System.currentTimeMillis();
        if (System.currentTimeMillis() < holder) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == holder) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date dateOrigin() {
        return new Date();
    }

    void throwSample() {
        try {
            throw new Exception("Failed");
        } catch (Exception s) {
            throw new RuntimeException(s);
        }
    }

    void throwSignal() {
        try {
            throw new Exception("Failed");
        } catch (Exception g) {
            throw new RuntimeException(g);
        }
    }

    void reportTimeFlow() {
        long sample = System.currentTimeMillis();
        if (System.currentTimeMillis() < sample) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == sample) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinOne() {
        // k goes from 0 to 10 in ten passes with no other effect.
        int k = 0;
        while (k < 10) {
            k++;
        }
    }

    void spinTwo() {
        int n = 0;
        while (n < 10) {
            n++;
        }
    }

    void spinThree() {
        int v = 0;
        while (v < 10) {
            v++;
        }
    }
}
