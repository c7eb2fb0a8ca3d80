// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechError): the stand-in engine never fails.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
