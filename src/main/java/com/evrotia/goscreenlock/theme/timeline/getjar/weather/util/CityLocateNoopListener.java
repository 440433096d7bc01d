/*
 * Negative-button listener for the located-city dialog whose click does nothing; it stores the
 * handler but never reads it.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.DialogInterface;

final class CityLocateNoopListener implements
        DialogInterface.OnClickListener
{
    final CityLocateHandler handler;

    CityLocateNoopListener( CityLocateHandler locateHandler )
    {
        handler = locateHandler;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int which )
    {
    } // do nothing
}
