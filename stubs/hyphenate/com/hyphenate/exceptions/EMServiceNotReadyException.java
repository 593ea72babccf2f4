// Stand-in for the Hyphenate (EaseMob) chat SDK (not served): thrown when nobody is signed in.
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String description) {
        super(201, description);
    }
}
