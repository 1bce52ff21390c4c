/*
 * Declares an empty package-private class with no members or behavior.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

class UnusedClassA {}
