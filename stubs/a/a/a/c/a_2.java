// Stand-in for the ad SDK's banner sizes: only the size the app asks for.
package a.a.a.c;

public enum a_2 {
    e
}
