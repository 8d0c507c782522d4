// Stand-in for the China UMS mPOS SDK's IUmsPayListener (card-terminal payment, not served by a registry): only the members this app calls.
package com.chinaums.mpos.aar;

import android.os.Bundle;

/**
 * Receives the terminal's answer to a umspay request.
 */
public interface IUmsPayListener {
    void onReturnResult(Bundle result);
}
