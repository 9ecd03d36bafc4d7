package com.eldatix.clean.fragment.home.hexagon;

import java.util.Random;

/**
 * A dot drawn into the core hexagon while scanning: it starts at the hexagon's edge at a random
 * angle of its quadrant (the view picks the quadrant with flipX / flipY) and is drawn in one step of
 * height/10 per frame, fading as it nears the centre, where it starts again.
 */
public class HexagonParticle {
    public boolean flipX, flipY;
    public float offsetX, offsetY;
    public float radius;
    public int alpha;

    private final int startDistance;
    private final int step;
    private final Random random = new Random();
    private float distance;
    private double angle;

    public HexagonParticle(int hexagonRadius, int height, int width) {
        startDistance = hexagonRadius;
        step = Math.max(1, height / 10);
        radius = width / 2f;
        restart();
    }

    private void restart() {
        distance = startDistance;
        angle = Math.toRadians(15 + random.nextInt(60));
        place();
    }

    private void place() {
        offsetX = (float) (Math.cos(angle) * distance);
        offsetY = (float) (Math.sin(angle) * distance);
        alpha = (int) (255f * distance / startDistance);
    }

    public void nextInhaleFrame() {
        distance -= step;
        if (distance <= 0) {
            restart();
        } else {
            place();
        }
    }
}
