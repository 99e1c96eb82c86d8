/*
 * Holds the start-page HTML fragment that MainActivity.defaultHTML wraps in its page shell and
 * shows.
 */
package com.telmevel.pythonbyexample;

public class Constants {

    /**
     * Protected, so only this package and subclasses can read it; it is a body fragment only, and
     * its two images load from the app assets.
     */
    protected static final String DEFAULT_HTML = "<div style=\"position: absolute; top: 50%; height: 15em; text-align: center; margin-top: -15em; color: #646464;\"> <div style=\"margin-top: 5em;\"> <img style=\"display: block; width: 100%;\" src=\"file:///android_asset/img/python.png\"> </div> <h1 style=\"font-size: 2.2em; margin-top: 1em;\">Python by example</h1> <div style=\"font-size: 1.2em; margin-top: 3em; margin-bottom: 3em; line-height: 1.6em;\"> To start learn Python by example, <br/>tap to menu icon (<img style=\"width: 1em; height: 1em; vertical-align: middle;\" src=\"file:///android_asset/img/menu.png\" />) on the top. </div></div> ";

}
