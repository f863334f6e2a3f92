package unnamed;

import javax.microedition.lcdui.Graphics;

public class Ball {
    public int startX, startY;
    public int ballX, ballY;
    public int prevX, prevY;
    public int dx, dy;
    public int velX, velY;
    public int flightFrames;
    public int angle;

    private boolean atRest;

    public boolean homing;

 public final Physics physics;
    public Ball(Physics physics,int x, int y, int dx, int dy, int launchAngle, int startFrame) {
        this.atRest = true;
        this.homing = false;
        this.explosionFrame = 0;
        this.phase = 0;
        this.explosionX = 0;
        this.elapsed = 0;
        this.timer = 0;
        this.physics=physics;
        configure(x, y, dx, dy, launchAngle, startFrame);
    }

    public void configure(int x0, int y0, int vx, int vy, int launchAngle, int startFrame) {
        startX = x0;  ballX = x0; prevX = x0;
        startY = y0;  ballY = y0; prevY = y0;
        // x speeds outside +/-250 are offset by the shared windStrength
        this.dx = (vx <= 250 && vx >= -250) ? (velX = vx) : (velX = vx + windStrength * 25);
        this.dy = velY = vy;
        // Only the base speeds are pushed out to a magnitude of at least 200, and zero becomes
        // -200. dx and dy keep the values given. A vx of 50 leaves dx at 50 with velX at 200.
        if (velX > 0 && velX < 200) velX = 200;
        if (velX <= 0 && velX > -200) velX = -200;
        if (velY > 0 && velY < 200) velY = 200;
        if (velY <= 0 && velY > -200) velY = -200;
        flightFrames = startFrame;
        angle  = launchAngle;
        elapsed = 0;
        // A newly configured ball is in flight until reset. The constructor sets atRest true
        // first, but configure then clears it.
        atRest  = false;
    }

    public final void reset() {
        timer  = 0;
        atRest = true;
    }

    public final boolean isAtRest() { return atRest; }

    public boolean update(Graphics g, GameContext ctx) {

        if (homing) return true;

        // timer is a short and this sum is narrowed back to it. It can wrap before reaching 15000
        // if frameDuration is large.
        timer += ctx.frameDuration;
        // Once a ball's life reaches 15000, expiry is reported at the current position and the
        // ball is reset, but it still counts as alive for this frame.
        if (timer >= 15000) {
            ctx.logic.addEffect(ctx, ballX, ballY);
            reset();
            ctx.logic.viewReturning = true;
            return true;
        }

        prevX = ballX;
        prevY = ballY;

        dy = physics.speedY(velY, angle);
        int stepX = physics.stepX(flightFrames, physics.speedX(velX, angle));
        int stepY = physics.stepY(flightFrames, dy);

        // The previous position is stored in the ball sprite, scenery[5], and the bounds test below
        // uses those stored values. The move just made is checked only on the next update.
        ctx.sprites.scenery[5].sprite.x = prevX;
        ctx.sprites.scenery[5].sprite.y = prevY;

        // Position is taken from the start point plus the physics step, not added to the last
        // position, so flightFrames determines where the ball is along its path.
        ballX = stepX + startX;
        ballY = stepY + startY;
        flightFrames++;

        if (ctx.sprites.scenery[5].sprite.x > ctx.layout.worldExtraWidth ||
                ctx.sprites.scenery[5].sprite.y > ctx.layout.maxY ||
                ctx.sprites.scenery[5].sprite.x < ctx.layout.minX) {
            // out of bounds
            return false;
        }

        return true;
    }

    public int explosionFrame = 0;
    private int phase = 0;
    public int explosionX = 0, elapsed = 0;
    public static byte windStrength = 0;
    public short timer = 0;

}
