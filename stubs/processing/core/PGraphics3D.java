// Stand-in for Processing 1.x's software renderer, which no registry serves:
// it adds nothing and hands all drawing on to core 2.2.1's Java2D renderer.
package processing.core;

public class PGraphics3D extends PGraphicsJava2D {
}
