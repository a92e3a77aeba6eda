package c5;

import e5.p_2;

import x4.b_2;
import x4.d_2;
import x4.f_2;

/**
 * implements Cipher-Block-Chaining (CBC) mode on top of a simple cipher.
 */
public class a_2
        implements b_2
{
        // initialisation vector
        private byte[]          a;
        // chaining (feedback) register
        private byte[]          b;
        // copy of the last ciphertext block while decrypting
        private byte[]          c;
        // underlying block cipher
        private b_2  e;
        
        // true when encrypting
        private boolean f;
        
        // block size of the underlying cipher
        private int             d;
        
        /**
         * Basic constructor.
         *
         * @param cipher the block cipher to be used as the basis of chaining.
         */
        public a_2(
            b_2 cipher)
        {
            // The block size is read once, here. The IV, feedback and backup buffers all stay that
            // length for the life of this object.
            this.e = cipher;
            this.d = cipher.d();
            
            this.a = new byte[d];
            this.b = new byte[d];
            this.c = new byte[d];
        }
        
        /**
         * Initialise the cipher and, possibly, the initialisation vector (IV).
         *
         * @param encrypting if true the cipher is initialised for
         *  encryption, if false for decryption.
         * @param params the key and other data required by the cipher.
         * @exception IllegalArgumentException if the params argument is
         * inappropriate.
         */
        public void b(
            boolean             encrypting,
            d_2 params)
            throws IllegalArgumentException
        {
            // The old direction is kept so that a re-init without a key can be refused when it
            // would flip encrypt and decrypt.
            boolean oldEncrypting = this.f;
            
            this.f = encrypting;
            
            if (params instanceof p_2)
            {
                p_2 ivParam = (p_2)params;
                byte[]  iv = ivParam.a();
                
                // The IV must be exactly one block long. For a 16-byte block cipher that means 16
                // bytes.
                if (iv.length != d)
                {
                    throw new IllegalArgumentException("initialisation vector must be the same length as block size");
                }
                
                System.arraycopy(iv, 0, this.a, 0, iv.length);
                
                // Reset runs after the new IV is copied, so the feedback register starts from this
                // IV.
                a();
                
                // With no key, the underlying cipher keeps its earlier key. That is allowed only
                // if the direction is unchanged.
                if (ivParam.b() != null)
                {
                    e.b(encrypting, ivParam.b());
                }
                else if (oldEncrypting != this.f)
                {
                    throw new IllegalArgumentException("cannot change encrypting state without providing key.");
                }
            }
            else
            {
                // Without IV parameters the previous IV is kept and chaining restarts from it.
                a();
                
                if (params != null){
                    e.b(encrypting, params);
                } else if (oldEncrypting != this.f){
                     throw new IllegalArgumentException("cannot change encrypting state without providing key.");
                }
            }
        }
        
        /**
         * return the block size of the underlying cipher.
         *
         * @return the block size of the underlying cipher.
         */
        public int d()
        {
            return e.d();
        }
        
        /**
         * Process one block of input from the array in and write it to 
         * the out array.
         *
         * @param in the array containing the input data.
         * @param inOff offset into the in array the data starts at.
         * @param out the array the output data will be copied into.
         * @param outOff the offset into the out array the output will start at.
         * @exception f_2 if the input buffer is too short.
         */
        public int c(
            byte[]  in,
            int     inOff,
            byte[]  out,
            int     outOff)
            throws f_2,
                IllegalStateException
        {
            // The direction set at the last init picks the chaining step; each call handles
            // exactly one block.
            return (f)
                        ? f(in, inOff, out, outOff)
                        : e(in, inOff, out, outOff);
        }
        
        /**
         * Reset the chaining vector back to the IV and reset the underlying
         * cipher.
         */
        public void a()
        {
            // Chaining restarts from the IV. The underlying cipher is reset after the buffers are,
            // as the last step.
            System.arraycopy(a, 0, b, 0, b.length);
            
            i5.a_2.e(c, (byte)0);
            
            e.a(); 
        }
        
        /**
         * Do the appropriate chaining step for CBC mode encryption.
         *
         * @param in the array containing the data to be encrypted.
         * @param inOff offset into the in array the data starts at.
         * @param out the array the encrypted data will be copied into.
         * @param outOff the offset into the out array the output will start at.
         * @exception f_2 if the input buffer is too short.
         */
        private int f(
            byte[]  in,
            int     inOff,
            byte[]  out,
            int     outOff)
            throws f_2,
                IllegalStateException
        {
            // Only the input length is checked here. Bounds on the output array are left to the
            // underlying cipher.
            if (inOff + d > in.length)
            {
                throw new f_2("input buffer too short");
            }
            
            /*
             * XOR the feedback with the plaintext input.
             */
            for (int i = 0; i < d; i++)
            {
                // The plaintext is XORed into the feedback register itself, so b holds the block
                // about to be encrypted.
                b[i] ^= in[inOff + i];
            }
            
            // b now holds the ciphertext block; the next block XORs against it.
            int length = e.c(b, 0, out, outOff);
            
            /*
             * copy ciphertext to the feedback register.
             */
            System.arraycopy(out, outOff, b, 0, b.length);
            
            return length;
        }
        
        /**
         * Do the appropriate chaining step for CBC mode decryption.
         *
         * @param in the array containing the data to be decrypted.
         * @param inOff offset into the in array the data starts at.
         * @param out the array the decrypted data will be copied into.
         * @param outOff the offset into the out array the output will start at.
         * @exception f_2 if the input buffer is too short.
         */
        private int e(
            byte[]  in,
            int     inOff,
            byte[]  out, 
            int     outOff)
            throws f_2,
                IllegalStateException
        {
            // Same input check as encryption; one full block must remain after inOff.
            if (inOff + d > in.length)
            {
                throw new f_2("input buffer too short");
            }
            
            // The ciphertext is saved before decrypting, because in and out may be the same array
            // and an in-place decrypt would overwrite it.
            System.arraycopy(in, inOff, c, 0, d);
            
            int length = e.c(in, inOff, out, outOff);
            
            /*
             * XOR the feedback with the plaintext output.
             */
            for (int i = 0; i < d; i++)
            {
                // The previous ciphertext, or the IV for the first block, turns the cipher output
                // into plaintext.
                out[outOff + i] ^= b[i];
            }
            
            /*
             * swap the back up buffer into next position
             */
            byte[]  tmp;
            
            // Swapping instead of copying leaves b holding this block's ciphertext for the next
            // step. c becomes scratch space.
            tmp = b;
            b = c;
            c = tmp;
            
            return length;
        }
}
