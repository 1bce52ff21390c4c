/*
 * Declares an empty package-private class with no fields or methods.
 */
package rooh.apps.naaz.com.offline.b;

class UnusedPlaceholder {}
