package unnamed;

public final class ColorResolver implements ColorSource {
  public final Object owner;

  public ColorResolver(Object owner) {
    this.owner = owner;
  }

  // 16L marks an unset color; fall back to the overlay, then to the default
  public long resolve() {
    ColorNode h = (ColorNode) owner;
    long ownLocal = ((ColorSetting) h.colorHolder.value).color;
    if (ownLocal != 16L) return ownLocal;
    OverlayHolder o = (OverlayHolder) LocalReader.read(h, OverlayKey.LOCAL);
    // The overlay may be absent, and it is skipped when unset.
    if (o != null) {
      long overlay = o.color;
      if (overlay != 16L) return overlay;
    }
    // The default is read without a null check and returned as is, even if unset.
    ColorValue d = (ColorValue) LocalReader.read(h, DefaultColorKey.LOCAL);
    return d.value;
  }
}
