/*
 * An empty public class that declares no fields, constructors or methods.
 */
package vn.com.cyretro.android_cukcuklite.event;

public class EventMarker {
}
