/* Stand-in for firebase-jobdispatcher's JobParameters (the library is not served): the job handed to a JobService. */
package com.firebase.jobdispatcher;

/**
 * The library's interface declares the job's accessors, such as getTag; this one declares none.
 */
public interface JobParameters {
}
