/*
 * Saves the device name typed on WatchActivity. With a connected device and a non-empty name it
 * sends the name through the activity, records it on the service's connection and shows a success
 * toast. Otherwise it shows only a prompt.
 */
package com.welrovio.Launcher1;

import android.view.View;

import com.jalrarel.service.MainService;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;

class DeviceNameSaveListener
implements android.view.View.OnClickListener
{
    final WatchActivity activity;
    private final MainService service;

    DeviceNameSaveListener(WatchActivity activity, MainService service)
    {
        this.activity = activity;
        this.service = service;
    }

    public void onClick(View source)
    {
        String name = activity.deviceNameEdit.getText().toString();
        // The connection is checked first, so an empty name while disconnected shows the connect
        // prompt, not the empty-name message.
        if(service.connection.isConnected())
        {
            if(name.length() != 0)
            {
                activity.sendDeviceName(name);
                service.connection.setDeviceName(name);
                DataHelper.getInstance().showToast(activity.context, activity.getString(R.string.modify_success));
                return;
            } else
            {
                DataHelper.getInstance().showToast(activity.context, activity.getString(R.string.device_name_empty));
                return;
            }
        } else
        {
            DataHelper.getInstance().showToast(activity.context, activity.getString(R.string.connect_device_prompt));
            return;
        }
    }
}
