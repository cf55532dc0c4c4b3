package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class RegisterClickListener2
    implements android.view.View.OnClickListener
{

    RegisterClickListener2(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
        Intent intent = new Intent(activity, UserReister.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;
}
