/*
 * Exercises a Processing sketch whole and in parts. One test opens a real window, waits for
 * frames, then checks the size, renderer, fireworks array and that some pixel is lit. The others
 * check colour darkening and, through reflection on a private list, how an explosion's circle
 * count rises and resets.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import processing.core.PApplet;
import processing.core.PGraphics3D;

public class sketch_sep04cTest {

	@Test
	public void SketchOpensAndDrawsFireworks() throws Exception {
		sketch_sep04c sketch = new sketch_sep04c();
		sketch.randomSeed(4);
		PApplet.runSketch(new String[] { "--bgcolor=#F0F0F0", "sketch_sep04c" }, sketch);
		// Polls every 100 ms up to 300 times, about 30 seconds, until five frames are drawn.
		for (int i = 0; i < 300 && sketch.frameCount < 5; i++) {
			Thread.sleep(100);
		}
		// Stopping the loop, then waiting, keeps the pixels steady while they are read.
		sketch.noLoop();
		Thread.sleep(500);
		assertTrue(sketch.frameCount >= 5);
		assertEquals(800, sketch.width);
		assertEquals(600, sketch.height);
		assertTrue(sketch.g instanceof PGraphics3D);
		assertEquals(20, sketch.fireworks.length);
		for (sketch_sep04c.Explosion myFirework : sketch.fireworks) {
			assertNotNull(myFirework);
		}
		sketch.loadPixels();
		int lit = 0;
		for (int pixel : sketch.pixels) {
			// Masks off alpha so only a non-black colour counts as lit.
			if ((pixel & 0xFFFFFF) != 0) {
				lit++;
			}
		}
		assertTrue(lit > 0);
		for (int i = 0; i < 20; i++) {
			sketch_sep04c.Vertex myPoint = sketch.new Vertex(0, 0, 0);
			myPoint.Move();
			assertTrue(myPoint.x >= 0 && myPoint.y >= 0 && myPoint.z >= 0);
		}
	}

	@Test
	public void GetDarkenedTakesTheAmountOffAndClampsAtZero() {
		sketch_sep04c.Colour myColor = new sketch_sep04c().new Colour(100, 20, 0, 255).GetDarkened(30);
		// Worked: 100-30=70, 20-30 clamps to 0, and alpha 255 also drops to 225.
		assertArrayEquals(new int[] { 70, 0, 0, 225 }, new int[] { myColor.r, myColor.g, myColor.b, myColor.a });
	}

	@Test
	public void ExplosionGrowsBurnsDownAndBurstsAgain() throws Exception {
		sketch_sep04c.Explosion myExplosion = new sketch_sep04c().new Explosion();
		Field field = sketch_sep04c.Explosion.class.getDeclaredField("myCircles");
		field.setAccessible(true);
		List<?> myCircles = (List<?>) field.get(myExplosion);
		for (int i = 0; i < 99; i++) {
			myExplosion.Grow();
		}
		assertEquals(100, myCircles.size());
		for (int i = 0; i < 100; i++) {
			myExplosion.Grow();
		}
		assertEquals(1, myCircles.size());
		myExplosion.Grow();
		assertEquals(2, myCircles.size());
	}
}
