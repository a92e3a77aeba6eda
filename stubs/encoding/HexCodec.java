/** Stand-in for org.bouncycastle.util.encoders.Hex. */
package encoding;

public class HexCodec extends org.bouncycastle.util.encoders.Hex {
}
