// Stand-in for the ad SDK's banner listener; the stand-in banner never calls it.
package a.a.a.c;

public interface c {

    void a(b bannerView);

    void b(b bannerView);

    void c(b bannerView);
}
