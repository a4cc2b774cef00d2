// Stand-in for the camera library's frame processor (the library is not served): receives every
// preview frame on the camera's worker thread.
package io.fotoapparat.preview;

public interface FrameProcessor {
    void process(Frame frame);
}
