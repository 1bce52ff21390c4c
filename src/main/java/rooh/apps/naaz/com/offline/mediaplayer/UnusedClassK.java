/*
 * Empty public class with only the implicit default constructor.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class UnusedClassK {

}
