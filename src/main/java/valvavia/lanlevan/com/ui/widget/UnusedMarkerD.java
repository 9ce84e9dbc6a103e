/*
 * An empty package-private class with no fields or methods.
 */
package valvavia.lanlevan.com.ui.widget;

class UnusedMarkerD {
}
