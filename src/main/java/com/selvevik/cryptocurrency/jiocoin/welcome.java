/*
 * Screen that only shows the welcome layout, keeping no state and handling no input.
 */
package com.selvevik.cryptocurrency.jiocoin;

import android.app.Activity;
import android.os.Bundle;

public class welcome extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
    }
}
