package com.galnovex.base;

import android.os.Bundle;

/**
 * Receives the reply a bound service sends back to a Signaller.
 */
interface Connection {

    /**
     * The whole reply bundle is passed; the implementer reads its keys.
     */
    void onAction(Bundle reply);
}
