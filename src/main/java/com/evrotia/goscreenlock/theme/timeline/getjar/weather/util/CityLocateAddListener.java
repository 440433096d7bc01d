/*
 * Positive-button listener for the located-city dialog that finishes AddCityActivity with the
 * located city through finishWithCity. A null city makes the click do nothing, and the handler
 * field is never read.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class CityLocateAddListener
        implements DialogInterface.OnClickListener
{

    final CityLocateHandler handler;
    final CityInfo city;
    final AddCityActivity activity;

    CityLocateAddListener( CityLocateHandler locateHandler , CityInfo cityInfo,
            AddCityActivity addCityActivity )
    {
        handler = locateHandler;
        city = cityInfo;
        activity = addCityActivity;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int which )
    {
        if ( city != null)
        {
        	  activity.finishWithCity(city);
        }
    }
}
