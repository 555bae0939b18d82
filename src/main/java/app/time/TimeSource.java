package app.time;

/** The clock whose current time is recorded (System.currentTimeMillis). */
public interface TimeSource {
}
