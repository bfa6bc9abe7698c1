package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's UnityPlayerActivity (the Unity engine is not part of this build): a plain
 * Activity, so the game activity's lifecycle overrides stay as they are.
 */
public class UnityPlayerActivity extends Activity {
}
