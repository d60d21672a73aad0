/*
 * Holds one fade animation setting: a duration, start and end alpha, and three flags. Instances
 * are made only through the nested builder and are compared and hashed by value, so two separately
 * built settings with the same values are interchangeable.
 */
package app.imageloader;

public class FadeOptions {

  /**
   * DEFAULT is one shared instance whose fields are package-visible and mutable, so any code in
   * this package that writes to it changes the default for every user.
   */
  public static final FadeOptions DEFAULT =
      new FadeOptionsBuilder(400, 0.3f, 1.0f).fadeIn(true).crossFade(true).forceAnimate(false)
	  .build();

  int duration;
  float startAlpha;
  float endAlpha;
  boolean fadeIn = true;
  boolean crossFade = true;
  boolean forceAnimate = false;

  public static class FadeOptionsBuilder {

	private final FadeOptions options;

	public FadeOptionsBuilder(int duration, float startAlpha, float endAlpha) {
	  this.options = new FadeOptions();
	  options.duration = duration;
	  options.startAlpha = startAlpha;
	  options.endAlpha = endAlpha;
	}

	public FadeOptionsBuilder crossFade(boolean crossFade) {
	  options.crossFade = crossFade;
	  return this;
	}

	public FadeOptionsBuilder forceAnimate(boolean forceAnimate) {
	  options.forceAnimate = forceAnimate;
	  return this;
	}

	public FadeOptionsBuilder fadeIn(boolean fadeIn) {
	  options.fadeIn = fadeIn;
	  return this;
	}

	/**
	 * Returns the same instance the builder has been filling, not a copy, so setter calls made on
	 * this builder after build() change the object already handed out.
	 */
	public FadeOptions build() {
	  return options;
	}
  }

  private FadeOptions() {
  }

  @Override public String toString() {
	// LoadImageOptions.buildKey puts this text into its cache key, so any change to this format
	// changes every key built with fade options.
	return "FO[d" + duration + "af" + startAlpha + "at" + endAlpha + "fn" + fadeIn + "fd"
	    + crossFade + "fm" + forceAnimate + "]";
  }

  @Override public boolean equals(Object o) {
	// Alpha values are compared by their bit patterns, as hashCode does, so NaN equals NaN while
	// 0.0f and -0.0f count as different.
	return o instanceof FadeOptions && duration == ((FadeOptions) o).duration
	    && Float.floatToIntBits(startAlpha) == Float.floatToIntBits(((FadeOptions) o).startAlpha)
	    && Float.floatToIntBits(endAlpha) == Float.floatToIntBits(((FadeOptions) o).endAlpha)
	    && fadeIn == ((FadeOptions) o).fadeIn && crossFade == ((FadeOptions) o).crossFade
	    && forceAnimate == ((FadeOptions) o).forceAnimate;
  }

  @Override public int hashCode() {
	int result = duration + 31;
	result = 31 * result + Float.floatToIntBits(startAlpha);
	result = 31 * result + Float.floatToIntBits(endAlpha);
	result = 31 * result + (fadeIn ? 1 : 0);
	result = 31 * result + (crossFade ? 1 : 0);
	result = 31 * result + (forceAnimate ? 1 : 0);
	return result;
  }
}
