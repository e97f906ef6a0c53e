/*
 * Animates twenty fireworks, each a trail of glowing discs. Each frame clears the screen, then
 * every Explosion draws its circles, moves all but its first one, and either appends a circle
 * jittered from the last one or drops the oldest follower. An explosion's first circle renders a
 * radial gradient offscreen on its first draw, and later circles reuse that buffer and colour.
 * Buffers are blended with SCREEN mode so overlapping discs brighten, and positions wrap around
 * the window and the depth range.
 */
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PGraphics;

public class sketch_sep04c extends PApplet {

	final int NUM_EXPLOSIONS = 20;
	Explosion[] fireworks = new Explosion[NUM_EXPLOSIONS];

	public void setup() {
		size(800, 600, "processing.core.PGraphics3D");
		background(0);
		noStroke();
		for (int i = 0; i < NUM_EXPLOSIONS; i++) {
			fireworks[i] = new Explosion();
		}
	}

	public void draw() {
		background(0);
		for (int i = 0; i < NUM_EXPLOSIONS; i++) {
			Explosion myFirework = fireworks[i];
			// Draw must come before Grow, so the first circle has rendered its frame before Grow
			// copies that frame into a new follower.
			myFirework.Draw();
			myFirework.Grow();
		}
	}

	// Small Classes

	class Coord {
		protected final float MAX_Z = 100;
		public float x, y, z;

		public Coord() {
			x = random(0, width);
			y = random(0, height);
			z = random(0, MAX_Z);
		}

		public Coord(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	class Vertex extends Coord {

		private Vector myVector;

		public Vertex() {
			super();
			InitVector();
		}

		public Vertex(float x, float y, float z) {
			super(x, y, z);
			InitVector();
		}

		private void InitVector() {
			myVector = new Vector(true);
		}

		public void Move() {
			x += myVector.x;
			y += myVector.y;
			z += myVector.z;
			// Adding the span before the modulo keeps a small negative coordinate in range, so x
			// of -2 in an 800-wide window becomes 798.
			x = (x + width) % width;
			y = (y + height) % height;
			z = (z + MAX_Z) % MAX_Z;
		}

	}

	class Vector extends Coord {
		private final float MAX_RANDOM_OFFSET = 3f;

		public Vector() {
			super();
		}

		public Vector(float x, float y, float z) {
			super(x, y, z);
		}

		public Vector(boolean randomise) {
			super();
			if (randomise) {
				x = random(-MAX_RANDOM_OFFSET, MAX_RANDOM_OFFSET);
				y = random(-MAX_RANDOM_OFFSET, MAX_RANDOM_OFFSET);
				// Depth drifts far more slowly than the on-screen axes, so the drawn size changes
				// gradually.
				z = random(-0.015f, 0.015f);
			}
		}

	}

	class Colour {
		public int r, g, b, a;

		public Colour() {
			r = (int) random(32, 255);
			g = (int) random(32, 255);
			b = (int) random(32, 255);
			a = 255;
		}

		public Colour(int r, int g, int b, int a) {
			this.r = r;
			this.g = g;
			this.b = b;
			this.a = a;
		}

		public Colour GetDarkened(int i) {
			int nR = max(0, r - i);
			int nG = max(0, g - i);
			int nB = max(0, b - i);
			// Alpha is darkened too, so with a darkening of 250 a ring keeps an alpha of only 5
			// and is almost transparent.
			int nA = max(0, a - i);
			return new Colour(nR, nG, nB, nA);
		}
	}

	class FCircle {
		private float numRings = 50;
		private final float RING_INCREASE_AMOUNT = 0.1f;
		private Vertex myPoint;
		private Colour myColor;
		private final int MAX_RADIUS = 20;
		private PGraphics myFrame = null;

		public FCircle() {
			myPoint = new Vertex();
			myColor = new Colour();
		}

		public FCircle(Vertex myPoint, Colour myColor) {
			this.myColor = myColor;
			this.myPoint = myPoint;
		}

		public FCircle(Vertex myPoint, Colour myColor, PGraphics myFrame) {
			this.myColor = myColor;
			this.myPoint = myPoint;
			this.myFrame = myFrame;
		}

		public void Draw() {
			// Only a circle built without a frame renders its own, and it does so once, on its
			// first draw.
			if (myFrame == null) {
				Render();
			}
			// The drawn size is inversely proportional to depth: z of 4 gives 5 pixels and z of
			// 0.2 gives 100.
			float mySize = MAX_RADIUS / myPoint.z;
			blend(myFrame, 0, 0, myFrame.width, myFrame.height, (int) myPoint.x - MAX_RADIUS / 2, (int) myPoint.y - MAX_RADIUS / 2,
					(int) mySize, (int) mySize, SCREEN);
		}

		private void Render() {
			PGraphics mySurface = createGraphics(MAX_RADIUS * 4, MAX_RADIUS * 4, "processing.core.PGraphics3D");
			mySurface.beginDraw();
			mySurface.background(0f, 0f, 0f, 0f);
			mySurface.noStroke();
			int step = GetStep();
			// Rings go from largest to smallest, so smaller, brighter rings paint over larger,
			// darker ones. With 50 rings and a step of 5, the outer ring is 100 px wide and
			// darkened by 250, while the inner one is 2 px wide and darkened by 5.
			for (int i = (int) numRings; i > 0; i--) {
				int currCircleSize = parseInt(i * step * MAX_RADIUS / numRings);
				Colour currCircleColor = myColor.GetDarkened(i * step);
				mySurface.fill(currCircleColor.r, currCircleColor.g, currCircleColor.b, currCircleColor.a);
				mySurface.ellipse(2 * MAX_RADIUS, 2 * MAX_RADIUS, currCircleSize, currCircleSize);
			}
			mySurface.endDraw();
			myFrame = mySurface;
		}

		public PGraphics GetFrame() {
			return myFrame;
		}

		public void Move() {
			myPoint.Move();
		}

		public Vertex GetVertex() {
			return myPoint;
		}

		public Colour GetColor() {
			return myColor;
		}

		private int GetStep() {
			// 256 / 50 is truncated to 5.
			return (int) (256 / numRings);
		}

	}

	class Explosion {
		private ArrayList<FCircle> myCircles = new ArrayList<FCircle>();

		private final float MAX_OFFSET = 5f;
		private final int MAX_PARTICLES = 100;
		private boolean growing = true;

		public Explosion() {
			myCircles.add(new FCircle());
		}

		public void Draw() {
			for (int i = 0; i < myCircles.size(); i++) {
				FCircle item = myCircles.get(i);
				item.Draw();
				// Index 0 is the anchor and never moves. Shrinking removes index 1, so the anchor
				// also stays in the list.
				if (i != 0) {
					item.Move();
				}
			}
		}

		public void Grow() {
			if (!growing) {
				Shrink();
			} else {
				FCircle mostRecent = myCircles.get(myCircles.size() - 1);
				Vertex oldPoint = mostRecent.GetVertex();
				Vertex newPoint = new Vertex(oldPoint.x + random(-MAX_OFFSET, MAX_OFFSET),
						oldPoint.y + random(-MAX_OFFSET, MAX_OFFSET), oldPoint.z + random(-MAX_OFFSET, MAX_OFFSET));
				FCircle nextCircle = new FCircle(newPoint, mostRecent.GetColor(), mostRecent.GetFrame());
				myCircles.add(nextCircle);
			}
			// At 101 circles the oldest follower goes and shrinking starts. Each later frame
			// removes one more follower until only the anchor is left, and then growth resumes.
			if (myCircles.size() > MAX_PARTICLES) {
				myCircles.remove(1);
				growing = false;
			}
		}

		private void Shrink() {
			myCircles.remove(1);
			if (myCircles.size() < 2) {
				growing = true;
			}
		}
	}

	static public void main(String[] passedArgs) {
		String[] appletArgs = new String[] { "--bgcolor=#F0F0F0", "sketch_sep04c" };
		PApplet.main(appletArgs);
	}
}
