/*
 * Stand-in for Movaya's Try-n-Buy wrapper (a billing service), written from
 * what Nom2 calls and fills in. It answers "not bought": every start takes the
 * try path, which builds the game once and then starts it. Nothing here buys
 * the game.
 */
package com.movaya;

import javax.microedition.midlet.MIDlet;

public abstract class M123456 extends MIDlet
{
    private boolean constructed;

    public abstract void constructor_123456();

    public abstract void startApp_123456();

    protected final void tryNBuy_123456()
    {
        if (!constructed)
        {
            constructed = true;
            constructor_123456();
        }
        startApp_123456();
    }
}
