/*
 * Lists every sound SoundPlayer can address. The first five are music tracks and the rest are
 * effects, and Type decides which SoundManager receives each call.
 */
package additional.common.media;

public enum Sounds {
	Intro(SoundPlayer.TYPE_MUSIC),
	Menu(SoundPlayer.TYPE_MUSIC),
	Level1(SoundPlayer.TYPE_MUSIC),
	Win(SoundPlayer.TYPE_MUSIC),
	Lost(SoundPlayer.TYPE_MUSIC),	
	
	StartTurn(SoundPlayer.TYPE_SOUND),
	Shoot(SoundPlayer.TYPE_SOUND),
	Explosion(SoundPlayer.TYPE_SOUND),
	Upgrade(SoundPlayer.TYPE_SOUND),
	Notification(SoundPlayer.TYPE_SOUND),
	Teleport(SoundPlayer.TYPE_SOUND),
	Tap(SoundPlayer.TYPE_SOUND),
	PickupCrystalin(SoundPlayer.TYPE_SOUND),
	PickupWeapon(SoundPlayer.TYPE_SOUND),
	Jump(SoundPlayer.TYPE_SOUND),
	Move(SoundPlayer.TYPE_SOUND),
	Lava(SoundPlayer.TYPE_SOUND),
	Napalm(SoundPlayer.TYPE_SOUND),
	Tick(SoundPlayer.TYPE_SOUND),
	Mine(SoundPlayer.TYPE_SOUND),
	Thorns(SoundPlayer.TYPE_SOUND),
	Bullet(SoundPlayer.TYPE_SOUND),
	Laser(SoundPlayer.TYPE_SOUND),
	Electric(SoundPlayer.TYPE_SOUND),
	EarthQuake(SoundPlayer.TYPE_SOUND),
	Reflection(SoundPlayer.TYPE_SOUND);
	
	/**
	 * Not set by the constructor, so it starts at 0; SoundPlayer passes it to the chosen manager
	 * as the sound's key.
	 */
	public int Id;
	public int Type;
	
	Sounds(int type) {
		this.Type = type;
	}
}
