/*
 * Application class built on MultiDexApplication, so multidex support is installed at startup.
 */
package com.velnotec.alphapricechecker

import androidx.multidex.MultiDexApplication

class MyApplication : MultiDexApplication()
