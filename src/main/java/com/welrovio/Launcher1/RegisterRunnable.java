/*
 * Runnable that calls UserReister's attemptRegister, so the registration step can be posted to a
 * handler.
 */
package com.welrovio.Launcher1;

class RegisterRunnable
implements Runnable
{
    final UserReister activity;

    RegisterRunnable(UserReister activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.attemptRegister();
    }
}
