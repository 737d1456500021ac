/*
 * Collects independent helpers with no fields: each Date method returns a fresh Date for the
 * current time, the throw methods always raise a RuntimeException wrapping a checked Exception,
 * the static greeters print Hello, the report methods compare fresh clock readings with an earlier
 * one, and the last four methods count to ten and return.
 */
package com.beltetor;

import java.util.Date;

public class TimeChecks {
    Date currentDate() {
        // A new Date is built on each call, so callers may change the returned object without
        // affecting later results.
        return new Date();
    }

    void reportClockStatus() {
        long snapshot = System.currentTimeMillis();
        // The earlier-than branch is taken only if the clock moves backwards between reads, for
        // example when the system time is set back; the else-if reads the clock a third time, so
        // equality is tested against yet another reading.
        if (System.currentTimeMillis() < snapshot) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshot) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportTimeDirection() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeDate() {
        return new Date();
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

    void throwWrapped() {
        try {
            // Caught immediately and rethrown unchecked, so the method always throws a
            // RuntimeException with the original as its cause and message Failed.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception p) {
            throw new RuntimeException(p);
        }
    }

    public static void sayHello(String[] whoknows) {
        System.out.println("Hello");
    }

    Date timestampDate() {
        return new Date();
    }

    Date nowDate() {
        return new Date();
    }

    Date dateValue() {
        return new Date();
    }

    void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception q) {
            throw new RuntimeException(q);
        }
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception f) {
            throw new RuntimeException(f);
        }
    }

    Date dateStamp() {
        return new Date();
    }

    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception l) {
            throw new RuntimeException(l);
        }
    }

    public static void greet(String[] u) {
        System.out.println("Hello");
    }

    void spinLoop() {
        int m = 0;
        // m runs from 0 to 10 in ten passes; the method has no result or side effect beyond the
        // time spent.
        while (m < 10) {
            m++;
        }
    }

    void spinWait() {
        int h = 0;
        while (h < 10) {
            h++;
        }
    }

    void idle() {
        int u = 0;
        while (u < 10) {
            u++;
        }
    }

    void pause() {
        int e = 0;
        while (e < 10) {
            e++;
        }
    }
}
