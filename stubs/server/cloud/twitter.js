// findTwitterProfileImages {handle}: the stand-in for Twitter's profile look-up. It answers from the
// stand-in's own profiles (data/twitter.json, their images uploaded as Parse files at start): the
// two image URLs for a known handle, an empty map for any other.
Parse.Cloud.define('findTwitterProfileImages', async request => {
  const query = new Parse.Query('TwitterProfile');
  query.equalTo('handle', String(request.params.handle || '').toLowerCase());
  const profile = await query.first({ useMasterKey: true });
  if (!profile) {
    return {};
  }
  return {
    profile_image_url: profile.get('profileImage').url(),
    profile_background_image_url: profile.get('backgroundImage').url(),
  };
});
