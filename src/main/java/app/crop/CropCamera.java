/*
 * Runs a capture-then-crop flow around one shared camera object. startCrop stores the crop ratios,
 * registers a FrameListener and builds the camera popup. When a frame arrives through
 * FrameListener.a, its bytes are decoded into an image. If crop is enabled, showCropForm opens a
 * second popup: four corner points form a rectangle that the user drags, drawCropOverlay paints
 * the dimmed margins, border and handles, and Proceed calls cropAndSend to map the screen corners
 * back to image pixels for the callback. If crop is disabled, the stored ratios crop the image
 * directly. Corner, drag and size state lives in instance fields shared by the handlers, so
 * showCropForm resets it before they run.
 */
package app.crop;

import app.api.Session;
import app.core.BaseDialog;
import com.calrovio.hmobile.json.main.Preferences;
import g2.a0_2;
import g2.b0_2;
import g2.c0_2;
import g2.e0_2;
import g2.e1_2;
import g2.j0_2;
import g2.l_2;
import g2.n_2;
import g2.p0_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import g2.y_2;
import g2.z;
import j2.g_2;
import k1.m_2;
import n2.j_2;
import v1.o_2;
import z0.e_2;
import z0.f_2;

public class CropCamera {
	
    /**
     * Set once in the constructor from e_2.g(); the popup buttons, FrameListener and
     * CameraPanel.onShow all call into this same object.
     */
    private e_2 camera;
    private p0_2 cameraWidget;
    private CameraPanel panel;
    private FrameListener frameListener;

    /**
     * Initial crop rectangle in view coordinates, computed from the ratios only when
     * drawCropOverlay finds the top-left corner unset.
     */
    private int cropX, cropY, cropWidth, cropHeight;
    /**
     * Bounds of the form view, refreshed on every paint; cropAndSend subtracts previewLeft and
     * previewTop from the corner positions.
     */
    private int previewWidth, previewHeight, previewLeft, previewTop;
    /**
     * Pixel size of the captured image, set in FrameListener.a before either crop path runs;
     * cropAndSend scales screen distances by it.
     */
    private int imageWidth, imageHeight;

    /**
     * Crop rectangle in image pixels passed to c0, filled either by cropAndSend or by the
     * fixed-ratio path in FrameListener.a.
     */
    private int outX, outY, outWidth, outHeight;
    private boolean ready;
    /**
     * True from a press near a corner until onCropDrag runs or the drag listener clamps the handle
     * at an image edge.
     */
    private boolean dragging=false;
    private long lastTouchTime = 0;
    /**
     * Set by startCrop and showCropForm; cleared by onPendingCropPressed and by onCropDrag, so
     * onPendingCropPressed acts at most once per set.
     */
    private boolean pendingCrop=false;
    /**
     * Screen positions of the crop rectangle. Whenever one corner moves, its two neighbours move
     * with it: top-left sets top-right's y and bottom-left's x, so the four stay a rectangle.
     */
    private g_2 topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner;
    private boolean cropEnabled;

    /**
     * Left and top are offsets as fractions of width and height, right is subtracted from the full
     * width, and bottom is used directly as the height fraction. Example with width 1000, left
     * 0.1, right 0.2: x = 100 and width = 1000 - 200 = 800.
     */
    private float cropRatioLeft, cropRatioTop, cropRatioRight, cropRatioBottom;
    private j0_2 hintLabel;

    private g2.g_2 okButton;
    /**
     * 2 when v_2.h0().a0() is below 800, otherwise 3; passed to z.A together with the font name
     * for both hint labels.
     */
    int textSize = v_2.h0().a0() < 800 ? 2 : 3;
    private static CropCamera instance;
    /**
     * Radius of the drawn handles and the inset kept from the image edges while clamping; twice
     * this value is the minimum gap between opposite corners.
     */
    int handleRadius = 17;

    /**
     * Last point accepted by the drag listener, reset to 0,0 by showCropForm; moves closer than 10
     * pixels to it are ignored.
     */
    int lastTouchX=0;
    int lastTouchY=0;
	/**
	 * The corner being moved. The drag listener compares it by identity, so it must be one of the
	 * four corner objects. Until a press selects a corner, it holds a separate point that matches
	 * no branch.
	 */
	private g_2 activeHandle=new g_2(0,0);
    
    
    /**
     * The loop keeps calling camera.v() until camera.n() returns true, so construction does not
     * finish before that; u(40) is applied only afterwards.
     */
    public CropCamera() {
        camera = e_2.g();
        while (!camera.n()) {
        	camera.v();
        }
        camera.u(40);
    }
    
    /**
     * Straight-line distance between two points; for example, (0,0) to (6,8) gives 10.
     */
    private double distance(int i, int j, int x2, int y2) {
		int dx=i-x2;
		int dy=j-y2;
		return  Math.sqrt((dx*dx)+(dy*dy));
	}

	private g_2 getActiveHandle() {
		return this.activeHandle;
	}

	/**
	 * Created on the first call, and every later call returns the same object, so fields such as
	 * the panel, listener and corners carry over from one crop to the next.
	 */
	public static CropCamera getInstance() {
        if (instance == null) {
            instance = new CropCamera();
        }
        return instance;
    }

    private boolean isReady() {
        return ready;
    }

    /**
     * The button's "capturing" property holds the toggle state: null means idle. The first press
     * sets it, calls camera.f() and swaps the icon; the next press clears it and calls camera.x().
     */
    private void toggleCapture(g2.g_2 btnCapture, i2.a_2 e) {

        if((Boolean) btnCapture.l1("capturing") == null) {
            btnCapture.P4("capturing", true);
            camera.f();
            a0_2.s0(btnCapture, '\ue04c');
        } else {
            btnCapture.P4("capturing", null);
            camera.x();
            a0_2.s0(btnCapture, '\ue04b');
        }
    }

    private void capturePhoto(i2.a_2 e) {
    	o_2.k("Capturing Image", 2);
      
        camera.e();
        o_2.k("Captured Image", 2);
    }

    private void switchCamera(i2.a_2 e) {
        camera.y();
    }

    /**
     * Calls camera.z() first, then picks the icon from the new camera.l() value: 1 and 2 each get
     * their own glyph, and any other value gets a third.
     */
    private void toggleFlash(g2.g_2 flashButton, n2.g_2 c,  i2.a_2 e) {
    	camera.z();
    	o_2.k("inside toggle flash "+camera.l(),2);
    	switch(camera.l()){
    	case 1:
            flashButton.h(a0_2.j0('\ue3e7',c));
    		break;
    	case 2:
            flashButton.h(a0_2.j0('\ue3e6',c));
    		break;	
    
    	default:
            flashButton.h(a0_2.j0('\ue3e5',c));
    	}
    			
			flashButton.Z4();
           
    }


    /**
     * Runs on the camera popup held in the field, not on the crop popup. It clears pendingCrop and
     * passes null to ob on its main panel, in place of a painter such as the one showCropForm
     * installs.
     */
    private void onPendingCropPressed(i2.a_2 e) {
        if (pendingCrop) {
        	o_2.k("Inside btn pressed form",2);
            pendingCrop = false;
         
            panel.getMainPanel().Z4();
            panel.getMainPanel().ob(null);
   
            panel.getMainPanel().Z4();

        }
    }

    /**
     * Reads the form view bounds on each paint. On the first paint after showCropForm, the corners
     * are still (0,0), so they are seeded from the ratios. Example: preview 1000x500 at (0,100)
     * with ratios 0.1, 0.1, 0.2, 0.6 gives corners (100,150), (900,150), (100,450) and (900,450).
     */
    private void drawCropOverlay(k1.h_2 formView, c0_2 g, j2.i_2 bounds) {
        n2.g_2 padding = formView.f1();
        padding.s1(0, 0, 0, 0);
     
        previewWidth = formView.x2();
        previewHeight = formView.u1();
        previewTop = formView.d1();
        previewLeft = formView.c1();
        if (this.topLeftCorner.a() == 0 || this.topLeftCorner.b() == 0) {
            cropX = (int)(previewWidth * cropRatioLeft)+previewLeft;
            cropY = (int)(previewHeight * cropRatioTop)+previewTop;
            cropWidth = previewWidth - (int)(previewWidth * cropRatioRight);
            cropHeight = (int)(previewHeight * cropRatioBottom);

            this.topLeftCorner.c(cropX);
            this.topLeftCorner.d(cropY);
            this.topRightCorner.c(cropX + cropWidth);
            this.topRightCorner.d(cropY);
            this.bottomLeftCorner.c(cropX);
            this.bottomLeftCorner.d(cropY + cropHeight);
            this.bottomRightCorner.c(cropX + cropWidth);
            this.bottomRightCorner.d(cropY + cropHeight);
            
            
        }

        // Draw semi-transparent overlay outside crop area
        g.f0(0);
        g.Z(180);


        
        // Four margin rectangles cover the area outside the crop. With the example corners they
        // are top (0,100,1000,50), left (0,150,100,450), bottom (100,450,900,150) and right
        // (900,150,100,300).
        j2.c_2 path=new j2.c_2();
        // Top rectangle
        path.X(new j2.i_2(
            previewLeft,
            previewTop,
            previewWidth,
            this.topLeftCorner.b() - previewTop ), null);
        	 g.C(path); 

        // Left rectangle
        path.X( new j2.i_2(
            previewLeft,
            this.topLeftCorner.b(),
            this.topLeftCorner.a()-previewLeft,
            previewHeight -  (this.topLeftCorner.b() - previewTop)), null);	 g.C(path); 

        // Bottom rectangle
        path.X(new j2.i_2(
            this.bottomLeftCorner.a(),
            this.bottomLeftCorner.b(),
            previewWidth - this.bottomLeftCorner.a()+previewLeft,
            previewHeight - this.bottomLeftCorner.b()+previewTop), null);	 g.C(path);
        
        // Right rectangle
    	 path.X( new j2.i_2(
                 this.topRightCorner.a(),
                 this.topRightCorner.b(),
                 previewWidth  - this.bottomRightCorner.a() + previewLeft,
                 this.bottomRightCorner.b() - this.topRightCorner.b()), null);	 g.C(path); 
        // Draw border for crop rect
        g.f0(0x9D6D);
        // Border lines join neighbouring corners, in the same colour as the handles drawn below.
        g.l(this.topLeftCorner.a(), this.topLeftCorner.b(), this.topRightCorner.a(), this.topRightCorner.b());
        g.l(this.topLeftCorner.a(), this.topLeftCorner.b(), this.bottomLeftCorner.a(), this.bottomLeftCorner.b());
        g.l(this.bottomLeftCorner.a(), this.bottomLeftCorner.b(), this.bottomRightCorner.a(), this.bottomRightCorner.b());
        g.l(this.topRightCorner.a(), this.topRightCorner.b(), this.bottomRightCorner.a(), this.bottomRightCorner.b());
     
        
     // Draw corner handles (small circles)
        j2.c_2 ellipse=new j2.c_2();
        g.f0(0x9D6D);
        // Each handle is a full 0 to 360 arc inside a square of side 2*handleRadius centred on its
        // corner.
        ellipse.m(this.topLeftCorner.a() - handleRadius, this.topLeftCorner.b()- handleRadius, handleRadius * 2, handleRadius * 2, 0,360);	 g.C(ellipse); 
        ellipse.m(this.topRightCorner.a()- handleRadius, this.topRightCorner.b() - handleRadius, handleRadius * 2, handleRadius * 2, 0,360);g.C(ellipse); 
        ellipse.m(this.bottomLeftCorner.a() - handleRadius, this.bottomLeftCorner.b()- handleRadius, handleRadius * 2, handleRadius * 2, 0,360);	 g.C(ellipse); 
        ellipse.m(this.bottomRightCorner.a() - handleRadius, this.bottomRightCorner.b() - handleRadius, handleRadius * 2, handleRadius * 2, 0,360);	 g.C(ellipse);
        
        // While a drag is active, the selected corner is drawn again in white on top of its normal
        // handle.
        if(dragging){
        	g.f0(0xFFFFFF);
        	ellipse=new j2.c_2();
        	 ellipse.m(this.getActiveHandle().a() - handleRadius, this.getActiveHandle().b()- handleRadius, handleRadius * 2, handleRadius * 2, 0,360);	 g.C(ellipse); 
        }

  
    }

    /**
     * Maps the on-screen corners back to image pixels. The image is fitted into the view minus
     * padding at scale min(viewW/imgW, viewH/imgH) and centred. Example: a 1000x500 view with a
     * 4000x3000 image gives scale 0.1667, displayed size 666x500 and offset x 167. A top-left x of
     * 300 then maps to 4000*(300-167)/666 = 798.
     */
    private void cropAndSend(e0_2 img, k1.h_2 formView, t2.k_2<byte[]> callback, i2.a_2 evt) {
    	o_2.k("Capturing Image", 2);
    	
    	  
    	// Scaled image info
    	int imgW = img.G();
    	int imgH = img.v();

    	// FormView stuff
    	n2.g_2 c = formView.f1();
    	int viewW = formView.x2() - c.y();
    	int viewH = formView.u1() - c.X();

    	float scale =  Math.min((float) viewW / imgW, (float) viewH / imgH) ;

    	int displayImgW = (int) (imgW * scale);
    	int displayImgH = (int) (imgH * scale);

    	// Display image position (centered)
    	int displayImgX = c.Q() + (viewW - displayImgW) / 2;
    	int displayImgY = c.T() + (viewH - displayImgH) / 2;

    	// Crop rect relative to image
    	int cropXOnImage = (int) (imageWidth * ((float) (this.topLeftCorner.a() - previewLeft) - displayImgX) / displayImgW);
        int cropYOnImage = (int) (imageHeight * ((float) (this.topLeftCorner.b() - previewTop) - displayImgY) / displayImgH);
        
        // Width and height come from the corner spans scaled by image size over displayed size, so
        // a 333-pixel span on a 666-wide display becomes 2000 image pixels.
        int cropWidthOnImage = (int) ((float) imageWidth * (this.topRightCorner.a() - this.topLeftCorner.a()) / displayImgW);
        int cropHeightOnImage = (int) ((float) imageHeight * (this.bottomLeftCorner.b() - this.topLeftCorner.b()) / displayImgH);

    	this.outX = cropXOnImage; 
    	this.outY = cropYOnImage; 

    	this.outWidth = cropWidthOnImage; 
    	this.outHeight = cropHeightOnImage; 
    	e0_2 crpImg = img.c0(outX, outY, outWidth, outHeight,true);
	
            // The bytes produced by y_2.p0(...).s0() go to the callback passed in by showCropForm,
            // which forwards them to FrameListener.deliverBytes.
            callback.a(y_2.p0(crpImg,true).s0());
    	
     
        o_2.k("Captured Image", 2);
    }


    /**
     * Restarts capture with the view, callback and sink saved in the current listener and the
     * stored ratios; startCrop swaps in a new listener.
     */
    private void retakePhoto(i2.a_2 e) {
       startCrop(frameListener.getView(), frameListener.getCallback(),frameListener.getSink(), cropEnabled, cropRatioLeft, cropRatioTop, cropRatioRight, cropRatioBottom);
    }
    
    /**
     * Writes the checkbox state to a flag keyed by the session key; showCropForm reads the same
     * key to decide whether to show the help message.
     */
    private static void onHelpCheckChanged(l_2 checkBox, i2.a_2 evt) {
        if (checkBox.P7()) {
            // User checked the box
            Preferences.setNamedFlag("cropImgHelpDialogShown_"+Session.getInstance().getSessionKey(), true);
        } else {
            // User unchecked the box
        	Preferences.setNamedFlag("cropImgHelpDialogShown_"+Session.getInstance().getSessionKey(), false);
        }
    }
    /**
     * Attached through formView.Z. When a drag is active, it applies the same clamps as the drag
     * listener and sets the final corner positions. In every case it then clears pendingCrop and
     * dragging. Example clamp: with top-right at x 900 and radius 17, top-left x cannot pass 866.
     */
    private void onCropDrag(e0_2 img, k1.h_2 formView,CameraPanel panel,i2.a_2 evt){
    	if(dragging==true && getActiveHandle()!=null){
    	  	// Scaled image info
    	int imgW = img.G();
    	int imgH = img.v();

    	// FormView stuff
    	n2.g_2 c = formView.f1();
    	int viewW = formView.x2() - c.y();
    	int viewH = formView.u1() - c.X();

    	float scale = Math.min((float) viewW / imgW, (float) viewH / imgH) ;

    	int displayImgW = (int) (imgW * scale);
    	int displayImgH = (int) (imgH * scale);

    	// Display image position (centered)
    	int displayImgX = c.Q() + (viewW - displayImgW) / 2;
    	int displayImgY = c.T() + (viewH - displayImgH) / 2;
    	
    	
    	int wrtX=formView.c1();
		int wrtY=formView.d1();
    	
		// Minimum horizontal and vertical gap between a handle and the corner opposite it along
		// that axis.
		int rightBarrier=handleRadius*2;
		int bottomBarrier=handleRadius*2;
		
		int x=evt.f();
		int y= evt.g();
		
		// Each branch clamps x and y between the image edge (displayed offset plus view position,
		// inset by the radius) and the neighbouring corner minus the barrier, then moves the two
		// neighbours.
		if (getActiveHandle().equals(this.topLeftCorner)){
			
			
			
			if ((evt.f()) > this.topRightCorner.a()-rightBarrier) {
					x = this.topRightCorner.a()-rightBarrier;					
			} else if (evt.f() < (displayImgX + wrtX + handleRadius)) {
					x = displayImgX + wrtX + handleRadius;
				
			}

			if ((evt.g()) > this.bottomLeftCorner.b()-bottomBarrier) {
					y = this.bottomLeftCorner.b()-bottomBarrier;
				
			} else if (evt.g() < (displayImgY + wrtY + handleRadius)) {
					y = displayImgY + wrtY+handleRadius;
				
			}
			
			this.topRightCorner.d(y);
			this.bottomLeftCorner.c(x);
			
		}
		else if (getActiveHandle().equals(this.topRightCorner)){
			
			
			if (evt.f() > (displayImgX + wrtX + displayImgW - handleRadius)) {
				
				x = displayImgX + wrtX + displayImgW - handleRadius;

			} else if (evt.f() < (this.topLeftCorner.a()+rightBarrier)) {
				
					x = this.topLeftCorner.a()+rightBarrier;
			}

			if ((evt.g()) > this.bottomRightCorner.b()-bottomBarrier) {
				y = this.bottomRightCorner.b()-bottomBarrier; 
			} else if (evt.g() < (displayImgY + wrtY + handleRadius  )) {
				y = displayImgY + wrtY + handleRadius;
			}
			
			
			
			this.topLeftCorner.d(y);
			this.bottomRightCorner.c(x);
			
		}else if (getActiveHandle()==(this.bottomLeftCorner)){
			
			if ((evt.f()) > this.bottomRightCorner.a()-rightBarrier) {
					x = this.bottomRightCorner.a()-rightBarrier;
					
			} else if (evt.f() < (displayImgX + wrtX + handleRadius)) {
					x = displayImgX + wrtX + handleRadius;
				
			}
			if ((evt.g()) > (displayImgY + wrtY + displayImgH - handleRadius)) {
					y = displayImgY + wrtY+ displayImgH -handleRadius;
				
			} else if (evt.g() < (this.topLeftCorner.b()+bottomBarrier)) {
					y = this.topLeftCorner.b()+bottomBarrier;
				
			}
		
			this.topLeftCorner.c(x);
			this.bottomRightCorner.d(y);
			
		}else if (getActiveHandle()==(this.bottomRightCorner)){
			if ((evt.f()) > (displayImgX + wrtX + displayImgW - handleRadius )) {
					x = displayImgX +wrtX+ displayImgW - handleRadius;
				
			} else if (evt.f() < (this.bottomLeftCorner.a()+rightBarrier)) {
					x = this.bottomLeftCorner.a()+rightBarrier;
				
			}

			if ((evt.g()) >  (displayImgY+wrtY + displayImgH-handleRadius)) {
					y = displayImgY+wrtY + displayImgH-handleRadius;
				
			} else if (evt.g() < (this.topRightCorner.b()+bottomBarrier)) {
					y = this.topRightCorner.b()+bottomBarrier;
				
			}

			this.topRightCorner.c(x);
			this.bottomLeftCorner.d(y);
			
		}
		
		
			
			// The active corner gets the clamped point last, after its neighbours have been moved.
			this.getActiveHandle().c(x);
			this.getActiveHandle().d(y);
    	}
		
		if(pendingCrop){
    		pendingCrop=false;
    	}
		panel.getMainPanel().Z4();
		
		setDragging(false);
		panel.getMainPanel().Z4();
		o_2.k("pointer Released : "+evt.f() +", "+ evt.g()+", dragging : "+dragging,2);
    }

    /**
     * Starts a fresh crop session. The corners are replaced with new (0,0) objects, so the first
     * paint re-seeds them and an activeHandle left from an earlier session matches none of them.
     * The local panel shadows the field: the handlers and painter here use this crop popup, while
     * the field keeps the camera popup.
     */
    private void showCropForm(e0_2 img, int width, int height,t2.k_2<byte[]> callback) {
        // build MainPanel as popup with Proceed and Retake buttons
    	cropX=0;
    	cropY=0;
    	cropWidth=0;
    	cropHeight=0;
    	topLeftCorner=new g_2(0,0);
    	bottomRightCorner=new g_2(0,0);
    	bottomLeftCorner=new g_2(0,0);
    	topRightCorner=new g_2(0,0);
        pendingCrop = true;
        lastTouchX=0;
        lastTouchY=0;
        CameraPanel panel=new CameraPanel();
        s_2 popup =panel.showDialogIn("", frameListener.getView());
        popup.N8(new l2.a_2());
        panel.getMainPanel().S8(false);
       

        // The form view wraps the captured image; its bounds and padding drive the fit, clamping
        // and overlay maths.
        k1.h_2 formView = new k1.h_2(img);
      
        g2.o_2 cropHint= new j0_2("Click and drag to crop the image");
        cropHint.t2().O0(0xFFFFFF);
        cropHint.t2().Q0(z.A("native:MainBold", textSize));

        cropHint.t2().j0(4);
        cropHint.n5(true);
        
        // onCropDrag receives the same image, view and local popup as the drag listener, so both
        // clamp against the same displayed-image bounds.
        formView.Z(e -> {
			onCropDrag(img,formView,panel,e);
        });
        
        i2.b_2 pressListener=new i2.b_2() {
            @Override
            public void l(i2.a_2 evt) {
            		// Picks the first corner whose box of 100 pixels on each side contains the
            		// press, in the order top-left, top-right, bottom-left, bottom-right. When the
            		// boxes overlap, the earlier corner wins. A press outside all four boxes
            		// leaves dragging unchanged.
            		if(evt.f()>topLeftCorner.a()-100 && evt.f()<topLeftCorner.a()+100 && evt.g()>topLeftCorner.b()-100 && evt.g()<topLeftCorner.b()+100){
            			CropCamera.this.setActiveHandle(topLeftCorner) ;
            			CropCamera.this.setDragging(true);
            		}
            		else if(evt.f()>topRightCorner.a()-100 && evt.f()<topRightCorner.a()+100 && evt.g()>topRightCorner.b()-100 && evt.g()<topRightCorner.b()+100){
            			CropCamera.this.setActiveHandle(topRightCorner);
            			  CropCamera.this.setDragging(true);
            		}else if(evt.f()>bottomLeftCorner.a()-100 && evt.f()<bottomLeftCorner.a()+100 && evt.g()>bottomLeftCorner.b()-100 && evt.g()<bottomLeftCorner.b()+100){
            			CropCamera.this.setActiveHandle(bottomLeftCorner) ;
            			  CropCamera.this.setDragging(true);
            		}else if(evt.f()>bottomRightCorner.a()-100 && evt.f()<bottomRightCorner.a()+100 && evt.g()>bottomRightCorner.b()-100 && evt.g()<bottomRightCorner.b()+100){
            			CropCamera.this.setActiveHandle(bottomRightCorner) ;
            			  CropCamera.this.setDragging(true);
            		}
            }
        };
        
        
        i2.b_2 dragListener= new i2.b_2() {
            @Override
            public void l(i2.a_2 evt) {
            	try{
            	// Ignore movements shorter than 10 pixels since the last handled one
            	if(distance(lastTouchX,lastTouchY,evt.f(),evt.g())<10){
            		return;
            	}
            		
            	
            	
            	// Recomputes the fitted image bounds on each move, because the view size may
            	// differ from the previous event.
            	if(CropCamera.this.dragging==true ){

            	    	// Scaled image info
            	    	int imgW = img.G();
            	    	int imgH = img.v();

            	    	// FormView stuff
            	    	n2.g_2 c = formView.f1();
            	    	int viewW = formView.x2() - c.y();
            	    	int viewH = formView.u1() - c.X();

            	    	float scale = Math.min((float) viewW / imgW, (float) viewH / imgH) ;

            	    	int displayImgW = (int) (imgW * scale);
            	    	int displayImgH = (int) (imgH * scale);

            	    	// Display image position (centered)
            	    	int displayImgX = c.Q() + (viewW - displayImgW) / 2;
            	    	int displayImgY = c.T() + (viewH - displayImgH) / 2;
            	    	
            	int x=evt.f();
            	int y=evt.g();
        		int rightBarrier=handleRadius*2;
        		int bottomBarrier=handleRadius*2;
        		
        		int wrtX=formView.c1();
        		int wrtY=formView.d1();
            	
        		// Set when the handle is clamped to an image edge
        		boolean adjusted=false;
        		// Corners are compared by identity, so this works only while activeHandle is one
        		// of the current corner objects.
        		if (getActiveHandle()==topLeftCorner){
        			
        			
        			
        			if ((x) > topRightCorner.a()-rightBarrier) {
        					x = topRightCorner.a()-rightBarrier;
        			} else if (evt.f() < (displayImgX + wrtX + handleRadius)) {
        					x = displayImgX + wrtX + handleRadius;
        					adjusted=true;
        			}

        			if ((evt.g()) > bottomLeftCorner.b()-bottomBarrier) {
        					y = bottomLeftCorner.b()-bottomBarrier;
        			} else if (evt.g() < (displayImgY + wrtY + handleRadius)) {
        					y = displayImgY + wrtY+handleRadius;
        					adjusted=true;
        			}
        			
        			topRightCorner.d(y);
        			bottomLeftCorner.c(x);
        			
        		}
        		else if (getActiveHandle()==topRightCorner){
        			
        			
        			if (evt.f() > (displayImgX + wrtX + displayImgW - handleRadius)) {
        				
        				x = displayImgX + wrtX + displayImgW - handleRadius;
        				adjusted=true;
        			} else if (evt.f() < (topLeftCorner.a()+rightBarrier)) {
        				
        					x = topLeftCorner.a()+rightBarrier;
        			}

        			if ((evt.g()) > bottomRightCorner.b()-bottomBarrier) {
        				y = bottomRightCorner.b()-bottomBarrier; 
        			} else if (evt.g() < (displayImgY + wrtY + handleRadius  )) {
        				y = displayImgY + wrtY + handleRadius;
        				adjusted=true;
        			}
        			
        			
        			
        			topLeftCorner.d(y);
        			bottomRightCorner.c(x);
        			
        		}else if (getActiveHandle()==(bottomLeftCorner)){
        			
        			if ((evt.f()) > bottomRightCorner.a()-rightBarrier) {
        					x = bottomRightCorner.a()-rightBarrier;
        			} else if (evt.f() < (displayImgX + wrtX + handleRadius)) {
        					x = displayImgX + wrtX + handleRadius;
        					adjusted=true;
        			}
        			if ((evt.g()) > (displayImgY + wrtY + displayImgH - handleRadius)) {
        					y = displayImgY + wrtY+ displayImgH -handleRadius;
        					adjusted=true;
        			} else if (evt.g() < (topLeftCorner.b()+bottomBarrier)) {
        					y = topLeftCorner.b()+bottomBarrier;
        			}
        		
        			topLeftCorner.c(x);
        			bottomRightCorner.d(y);
        			
        		}else if (getActiveHandle()==(bottomRightCorner)){
        			if ((evt.f()) > (displayImgX + wrtX + displayImgW - handleRadius )) {
        					x = displayImgX +wrtX+ displayImgW - handleRadius;
        					adjusted=true;
        			} else if (evt.f() < (bottomLeftCorner.a()+rightBarrier)) {
        					x = bottomLeftCorner.a()+rightBarrier;
        			}

        			if ((evt.g()) >  (displayImgY+wrtY + displayImgH-handleRadius)) {
        					y = displayImgY+wrtY + displayImgH-handleRadius;
        					adjusted=true;
        			} else if (evt.g() < (topRightCorner.b()+bottomBarrier)) {
        					y = topRightCorner.b()+bottomBarrier;
        			}

        			topRightCorner.c(x);
        			bottomLeftCorner.d(y);
        			
        		}
        		
        		
            			
            			CropCamera.this.getActiveHandle().c(x);
            			CropCamera.this.getActiveHandle().d(y);
            		
            		
               	panel.getMainPanel().Z4();
            		
            	// Reaching an image edge ends the drag, so further moves are ignored until a new
            	// press. The minimum-gap clamps between corners do not set this.
            	if(adjusted==true){
            		CropCamera.this.setDragging(false);
            		panel.getMainPanel().Z4();
            	}
            	// Stores the clamped point rather than the raw event, so the 10-pixel filter
            	// measures from where the handle actually ended.
            	lastTouchX=x;
            	lastTouchY=y;

            	
            	}
            	
            	}catch(Exception x){
            		// Any exception during a move is printed and that move is dropped.
            		x.printStackTrace();
            	}
        }
        };
        
        // The press listener is attached through Y and the drag listener through X; both read and
        // write the shared corner fields.
        formView.Y(pressListener);
        formView.X(dragListener);
        
        // The painter is installed on the crop popup's main panel and reads the form view's bounds
        // each time it runs.
        panel.getMainPanel().ob((g, r1) -> {
            drawCropOverlay(formView, g, r1);
        });

        // Add to MainPanel
        popup.T6("Center", formView);


        g2.g_2 proceedBtn = new g2.g_2("Proceed", "loginBtn");
        g2.g_2 retakeBtn = new g2.g_2("Retake", "loginBtn");
       
        
        // Proceed crops with whatever corner positions the overlay currently shows.
        proceedBtn.A7((e) -> {
        	cropAndSend(img,formView, callback,e);
        });

        retakeBtn.A7((e) -> {
            retakePhoto(e);
        });

        panel.getMainPanel().T6("South", s_2.A7(new l2.d_2(1,2),retakeBtn, proceedBtn));


        
        panel.refreshDisplay();
        
        // The help message appears until the checkbox has stored true under the current session
        // key.
        if(!Preferences.isFlagSet("cropImgHelpDialogShown_"+Session.getInstance().getSessionKey())){
        	
        	 s_2 messagePanel = new s_2(l2.b_2.r());
             e1_2 messageLabel = new e1_2("Please click and drag to crop the image.", 3, 30);
             messageLabel.m6("DialogBody");
             messageLabel.S7(false);
             
             messagePanel.R6(messageLabel);
             
        	 l_2 helpCheckBox = new l_2("Do not show this message again");
        	 messagePanel.R6(helpCheckBox);     
        	 helpCheckBox.c8(e -> {
                 onHelpCheckChanged(helpCheckBox, e);
             });            

             u_2.sc("Message", messagePanel, new n_2("Ok"));
        }
    }



    /**
     * Stores the ratios and flag, marks ready and pendingCrop, and calls camera.v() if camera.n()
     * is false. The previous listener is removed with camera.r before the new one is added with
     * camera.d. The popup and buttons are built only on the first call; later calls reuse the
     * panel and call B8 and Z4 on its main panel.
     */
    public void startCrop(b0_2 view, t2.n_2<byte[]> callback, t2.i_2 sink,boolean cropEnabled, float cropRatioLeft, float cropRatioTop, float cropRatioRight, float cropRatioBottom) {
    	this.cropRatioLeft = cropRatioLeft;
        this.cropRatioTop = cropRatioTop;
        this.cropRatioRight = cropRatioRight;
        this.cropRatioBottom = cropRatioBottom;
        this.cropEnabled=cropEnabled;
    	setReady(true);
    	this.pendingCrop=true;
        if(camera!=null && !camera.n()) {
			camera.v();
		}
        if(this.frameListener!=null) {
        	camera.r(this.frameListener);
        }
        this.frameListener =new FrameListener(view,callback, sink);
		camera.d(frameListener);
		if(panel==null) {
			
	        panel =new  CameraPanel();       
	        s_2 popup =panel.showDialog("");
	    	popup.N8(new l2.e_2());

			this.hintLabel= new j0_2("Please keep the phone in landscape mode.");
	        hintLabel.t2().O0(0xFFFFFF);
	        hintLabel.t2().Q0(z.A("native:MainBold", textSize));

	        hintLabel.t2().j0(1);
	        hintLabel.n5(true);
	        this.okButton = new g2.g_2("Ok", "loginBtn");
	
	        panel.getMainPanel().S8(false);
	        
		if(camera!=null) {
	        g2.g_2 btnCapture = new g2.g_2();
	       
	        
	        a0_2.s0(btnCapture,'\ue04b');
	        btnCapture.A7((e) -> {
	        	toggleCapture(btnCapture,e);
	        });
	        btnCapture.q6(false);
	        
	        // Pressing this button calls camera.e() through capturePhoto.
	        k1.b_2 btnPhoto = k1.b_2.c8('\ue3af',"CameraFAB");
	        btnPhoto.A7((e) -> {
	        	capturePhoto(e);
	        });
	        
			  // Switch camera and flash buttons; only the switch button goes in the bottom toolbar
	        n2.g_2 c=j_2.n().j("CameraFront");
	        g2.g_2 switchCamera = new g2.g_2(a0_2.j0('\ue3b1',c));
	        g2.g_2 flashButton = new g2.g_2(a0_2.j0('\ue3e7',c));
	        
	
	        switchCamera.A7((e) -> {
	            switchCamera(e);
	        });
	
	        flashButton.A7((e) -> {
	            toggleFlash(flashButton,c,e);
	        });
	        
	        s_2 bottomToolbar=l2.b_2.n(switchCamera);
	        bottomToolbar.S8(true);
	        
			// The camera's own widget is placed first in the popup, above the toolbar and the
			// photo button.
			this.cameraWidget=camera.m();
				
		    // Presses on the camera popup's main panel go to onPendingCropPressed.
		    panel.getMainPanel().Y(e ->{
				onPendingCropPressed(e);
			});

		
				popup.R6(cameraWidget);
				popup.R6(l2.a_2.q(bottomToolbar));
				popup.R6(l2.a_2.F(btnPhoto));
				
			
		}else {
            // Loading screen if there is no camera
        	popup.R6(l2.a_2.B(new k1.j_2("Loading native camera view")));
        	
       }
		
		}else {
			panel.getMainPanel().B8();
			panel.getMainPanel().Z4();
			
		}
		
		 panel.refreshDisplay();
    }

	 
     private void setReady(boolean b) {
		this.ready=b;
		
	}

	private void setDragging(boolean dragging2) {
		this.dragging=dragging2;
		
	}

	private void setActiveHandle(g_2 active) {
		this.activeHandle=active;
	}

	    /**
	     * Keeps the view, byte callback and sink from startCrop; retakePhoto reads them back
	     * through the getters to start again.
	     */
	    class FrameListener implements f_2 {
		   private b0_2 view;
		   private t2.n_2<byte[]> callback;
		   private t2.i_2 sink;
		
		   public FrameListener(b0_2 view,t2.n_2<byte[]> callback, t2.i_2 sink) {
			   this.view=view;
			   this.callback=callback;
			   this.sink=sink;
			   }
		
	
			private void deliverBytes(byte[] imageBytes) {
			callback.b(imageBytes);   	
			
		}
		
			/**
			 * Calls camera.w(), then decodes the frame bytes into an image. If ready, it either
			 * opens the crop form or crops with fixed ratios. If not ready, it passes the raw
			 * bytes through and calls view.Cb() when a view is present.
			 */
			@Override
			public void a(z0.a_2 frame) {
				// When a new image is captured
				o_2.k("on Image : ",2);
				camera.w();
				o_2.j("Camera stopped");
				e0_2 captured = e0_2.l(frame.c(), 0, frame.c().length);
				if(isReady()){
						imageWidth = captured.G();
		                imageHeight = captured.v();
		            if (cropEnabled) {
		            	
		                 showCropForm(captured, 1200, 600,(imageBytes) -> {
		                		deliverBytes(imageBytes);
		                	});
		          
		            } else {
		                // skip form, just crop with fixed ratios
		                outX = (int)(imageWidth * cropRatioLeft);
		                outY = (int)(imageHeight * cropRatioTop);
		                outWidth = imageWidth - (int)(imageWidth * cropRatioRight);
		                outHeight = (int)(imageHeight * cropRatioBottom);

		                e0_2 cropped = captured.c0(outX, outY, outWidth, outHeight,true);
		            
		                    callback.b(y_2.p0(cropped,true).s0());
		            }
		        }else{
		        	callback.b(frame.c());
		        	o_2.j("on success");
		            if(view!=null){
		          	  view.Cb();
		            }
		        }
		        o_2.j("showing form");
		    }

   
		@Override
		public void b(z0.a_2 frame) {
		    o_2.k(frame.d() + " : " + frame.a(),2);
    		  // Forwards frame.a() to the sink, with this listener as the first argument followed
    		  // by null and 0.
    		  sink.a(this,null, 0,frame.a());

		}
		@Override
		public void c(z0.a_2 frame) {
		    m_2.n("Captured video: " + frame.b());
		}

		
		public t2.i_2 getSink() {
			return sink;
		}

		public b0_2 getView() {
			return view;
		}

		public t2.n_2<byte[]> getCallback() {
			return callback;
		}
	}
	
		    /**
		     * Inner class, so onShow can reach the enclosing camera; it calls camera.w() only when
		     * camera exists and camera.n() is true.
		     */
		    class CameraPanel extends BaseDialog {

				public CameraPanel() {
					super();
					
				}
				@Override
				public String getTitle() {
					return "";
				}

				@Override
				public e0_2 getLayout() {
					return null;
				}

				@Override
				public void onShow() {
					if(camera!=null && camera.n()) {
						camera.w();
					}
				}

				@Override
				public void setArgs(Object... args) {
					
				}

			}
		    
    }
