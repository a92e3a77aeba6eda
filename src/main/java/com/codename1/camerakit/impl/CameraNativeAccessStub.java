/*
 * Implements CameraAccess by forwarding each call to one CameraEngine created with the stub, so
 * every call on a stub acts on the same engine state. Getters return the engine's values
 * unchanged. hPLUSStub.onCreate registers this class as the CameraAccess implementation.
 */
package com.codename1.camerakit.impl;

import camerakit.CameraAccess;
import camerakit.CameraEngine;

import ui.NativeView;

public class CameraNativeAccessStub implements CameraAccess {
/**
 * Created once per stub. Every method below reads or changes this instance, so settings such as
 * facing, flash or zoom are stored in the engine, not in the stub.
 */
private CameraEngine impl = new CameraEngine();

@Override
public void captureImage() {
impl.captureImage();
}

@Override
public void captureVideo() {
impl.captureVideo();
}

public void captureVideoFile(String route) {
impl.captureVideoFile(route);
}

public int getCaptureHeight() {
return impl.getCaptureHeight();
}

public int getCaptureWidth() {
return impl.getCaptureWidth();
}

@Override
public int getFacing() {
return impl.getFacing();
}

@Override
public int getFlash() {
return impl.getFlash();
}

public float getHorizontalViewingAngle() {
return impl.getHorizontalViewingAngle();
}

public int getPreviewHeight() {
return impl.getPreviewHeight();
}

public int getPreviewWidth() {
return impl.getPreviewWidth();
}

public float getVerticalViewingAngle() {
return impl.getVerticalViewingAngle();
}

@Override
public NativeView getView() {
// The only method that transforms its result: the engine's view is wrapped in a NativeView.
return NativeView.wrap(impl.getView());
}

public boolean isFacingBack() {
return impl.isFacingBack();
}

public boolean isFacingFront() {
return impl.isFacingFront();
}

@Override
public boolean isStarted() {
return impl.isStarted();
}

@Override
public boolean isSupported() {
return impl.isSupported();
}

public void setCropOutput(boolean cropOutput) {
impl.setCropOutput(cropOutput);
}

@Override
public void setFacing(int facing) {
impl.setFacing(facing);
}

@Override
public void setFlash(int flash) {
impl.setFlash(flash);
}

public void setFocus(int focusMethod) {
impl.setFocus(focusMethod);
}

@Override
public void setJpegQuality(int jpegQuality) {
impl.setJpegQuality(jpegQuality);
}

public void setLockVideoAspectRatio(boolean on) {
impl.setLockVideoAspectRatio(on);
}

public void setMethod(int method) {
impl.setMethod(method);
}

public void setPermissions(int permissions) {
impl.setPermissions(permissions);
}

public void setPinchToZoom(boolean pinch2Zoom) {
impl.setPinchToZoom(pinch2Zoom);
}

public void setVideoBitRate(int videoBitrate) {
impl.setVideoBitRate(videoBitrate);
}

public void setVideoQuality(int videoQuality) {
impl.setVideoQuality(videoQuality);
}

public void setZoom(float zoom) {
impl.setZoom(zoom);
}

/**
 * Start and stop go straight to the engine, and isStarted reports the engine's own state.
 */
@Override
public void start() {
impl.start();
}

@Override
public void stop() {
impl.stop();
}

@Override
public void stopVideo() {
impl.stopVideo();
}

public boolean supportsFeature(int feature) {
return impl.supportsFeature(feature);
}

/**
 * Returns whatever value the engine reports after toggling; toggleFlash does the same for flash.
 */
public int toggleFacing() {
return impl.toggleFacing();
}

public int toggleFlash() {
return impl.toggleFlash();
}

}
