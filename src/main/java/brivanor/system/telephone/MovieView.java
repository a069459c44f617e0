/*
 * Draws an android.graphics.Movie scaled to the view's width and centred, advancing frames by
 * elapsed uptime and asking for the next frame while visible. The movie comes from the gif style
 * attribute, a raw resource, a file path or a Movie object, and a pause holds the frame at
 * movieTime. onMeasure computes scale and size, onLayout the centring offsets, and onDraw uses
 * both; the visibility callbacks decide whether redrawing continues.
 */
package brivanor.system.telephone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import call.flash.app.R;
import brivanor.system.wallpaper.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class MovieView extends View {

    private int movieResId;
    private Movie movie;
    /**
     * Uptime at which frame time 0 began; 0 means not started, and setPaused(false) moves it back
     * by movieTime so playback resumes from the held frame.
     */
    private long movieStart;
    private int movieTime = 0;

    private int movieWidth;
    private int movieHeight;

    private volatile boolean paused = false;
    private boolean visible = true;

    /**
     * Ratio of the measured width to the movie's width, set in onMeasure and applied to the canvas
     * in drawFrame.
     */
    private float scale;

    private float offsetX;
    private float offsetY;

    public MovieView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet, defStyleAttr);
    }

    public MovieView(Context context) {
        this(context, null);
    }

    public MovieView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.MovieViewStyle);
    }

    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.MovieView);
        // -1 means the gif attribute is absent, and then nothing is decoded until a setter
        // supplies a movie.
        movieResId = array.getResourceId(R.styleable.MovieView_gif, -1);
        paused = array.getBoolean(R.styleable.MovieView_paused, false);
        array.recycle();

        if (movieResId != -1) {
            decodeMovie();
        }
    }

    /** Decodes the raw resource movieResId into movie, closing the stream it reads. */
    private void decodeMovie() {
        try (InputStream in = getResources().openRawResource(movieResId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setMovieResource(int movieResId) {
        this.movieResId = movieResId;
        decodeMovie();
        requestLayout();
    }

    public void setMovieResource(String path) {
        final byte[] bytes = FileUtils.readFile(path);
        // Decodes the whole file from memory; requestLayout lets onMeasure recompute scale for the
        // new movie size.
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        requestLayout();
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        requestLayout();
    }

    public void setMovieTime(int time) {
        this.movieTime = time;
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Example: unpausing at uptime 10000 with movieTime 300 gives movieStart 9700, so the
            // next frame continues at 300.
            this.movieStart = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            final int movieWidth = movie.width();
            final int movieHeight = movie.height();

            final int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 200 by 100 movie in a 600-pixel width gives scale 3 and a measured size
            // of 600 by 300.
            scale = 1f / ((float) movieWidth / (float) desiredWidth);
            this.movieWidth = desiredWidth;
            this.movieHeight = (int) (movieHeight * scale);
            setMeasuredDimension(this.movieWidth, this.movieHeight);
        }else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Offsets centre the scaled movie in view pixels; drawFrame divides them by scale because
        // it draws after canvas.scale.
        offsetX = (getWidth() - movieWidth) / 2f;
        offsetY = (getHeight() - movieHeight) / 2f;
        visible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateFrameTime();
                drawFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        }
    }

    /**
     * Posts the next redraw only while visible, so a hidden view stops the frame loop that onDraw
     * keeps alive.
     */
    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        if (visible) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateFrameTime() {
        final long time = SystemClock.uptimeMillis();
        // A zero movieStart counts as unset, so the first drawn frame starts the clock.
        if (movieStart == 0) {
            movieStart = time;
        }

        final int duration = movie.duration();
        // A movie reporting duration 0 wraps every 1000 ms; e.g. duration 800 with 2100 ms elapsed
        // gives frame time 500.
        final int relTime = (int) ((time - movieStart) % (duration != 0 ? duration : 1000));
        this.movieTime = relTime;
    }

    private void drawFrame(final Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    /**
     * Each of the three callbacks overwrites visible, so the latest one wins, and becoming visible
     * restarts the redraw loop.
     */
    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        visible = (screenState == SCREEN_STATE_ON);
        invalidateIfVisible();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = (visibility == VISIBLE);
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = (visibility == VISIBLE);
        invalidateIfVisible();
    }
}
