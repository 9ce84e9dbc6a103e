/*
 * A public class with no fields or methods.
 */
package valvavia.lanlevan.com.ui.scanner;

public class ScannerStub {
}
